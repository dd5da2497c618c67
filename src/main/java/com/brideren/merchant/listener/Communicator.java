/*
 * Callback contract that passes one integer server id back to whatever implements it.
 */
package com.brideren.merchant.listener;

public interface Communicator {

    void respond(int server_id);
}
