/*
 * Callback that delivers a chosen counter's ids, url and unit, plus a status flag.
 */
package com.brideren.merchant.listener;

public interface SelectedCounterListener {

    void SelectCounterSuccess(int counter_id, int counter_type_id, String url, boolean status, String unit);
}
