/*
 * Callback contract that receives the tapped view and its position, for both a tap and a long
 * press.
 */
package com.brideren.merchant.listener;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
