/*
 * Holds one int count, num, read through its getter.
 */
package com.obvadex.game.bean;

/**
 * 游戏数据（已解锁的鱼数）
 */
public class GameUserData {
    private int num;

    public int getNum() {
        return num;
    }
}
