package com.dortafen.freecoins.main;

/**
 * Receives user actions and popup-close events raised by an OTGLayOut.
 */
public interface LayoutListener {
    /**
     * process user's action
     *
     * @param layout Object perform action
     * @param type   action type
     */
    public void processLayoutAction(OTGLayOut layout, int type);

    /**
     * Process close popup act
     *
     * @param layout Object perform action
     */
    public void processLayoutClose(OTGLayOut layout);
}
