package com.dortafen.freecoins.main;

/**
 * Receives user actions and popup-close events raised by an OTGLayOut.
 */
public interface LayoutListener {
    /**
     * process user's action
     *
     * @param OTGLayOuts_layout Object perform action
     * @param type              action type
     */    public void processLayoutAction(OTGLayOut OTGLayOuts_layout, int type);

    /**
     * Process close popup act
     *
     * @param OTGLayOuts_layOut Object perform action
     */
    public void processLayoutClose(OTGLayOut OTGLayOuts_layOut);
}
