/*
 * Generic base that holds a ResultTransition, set to Transitions.noTransition() by default. The
 * CHILD self-type lets copy() return the concrete subclass. clone() delegates to copy(), which
 * uses Object.clone, so the copy is shallow and shares the same transition reference.
 */
package com.ads.optimize;

/**
 * 属性过度
 */
public abstract class TransitionOptions<
        CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType>
        implements Cloneable{

    private ResultTransition<? super TranscodeType> transition = Transitions.noTransition();


    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * The class implements Cloneable, so super.clone() returns normally, and the catch branch only
     * converts the checked exception into an unchecked one.
     */
    @SuppressWarnings("unchecked")
    public final CHILD copy() {
        try {
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    final ResultTransition<? super TranscodeType> getTransition(){
        return transition;
    }
}
