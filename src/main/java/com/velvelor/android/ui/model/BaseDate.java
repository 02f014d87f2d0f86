/*
 * Serializable base type for the model classes, with a fixed stream id.
 */
package com.velvelor.android.ui.model;

import java.io.Serializable;

public abstract class BaseDate implements Serializable {
    private static final long serialVersionUID = 2015050101L;

    public BaseDate() {

    }
}
