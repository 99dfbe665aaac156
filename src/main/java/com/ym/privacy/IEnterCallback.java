package com.ym.privacy;

/**
 * The answer to the privacy dialog: enter on consent, close on refusal.
 */
public interface IEnterCallback {

    void enter();

    /**
     * Called only on refusal, because the dialog cannot be dismissed any other way.
     */
    void close();
}
