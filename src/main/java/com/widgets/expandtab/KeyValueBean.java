package com.widgets.expandtab;

/**
 * One entry of a filter list: the key sent with a request and the text shown.
 */
public class KeyValueBean {

    protected long key;

    protected String value;

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
