package com.ads.optimize;

/**
 * A subscription holder with no members of its own.
 */
public class PlaceholderViewModel extends SubscriptionHolder{
}
