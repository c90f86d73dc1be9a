/*
 * An immutable pair of ints, set once by the constructor; toString prints both.
 */
package com.obvovik.plane.model;

/**
 * EventBus message: a type and a value.
 */
public class EventBean {
    private int type;
    private int value;

    public EventBean(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "EventBean{type=" + type + ", value=" + value + "}";
    }
}
