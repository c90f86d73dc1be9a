// Stand-in for Reservoir's (com.anupcowkur.reservoir) callback of an asynchronous put.
package com.anupcowkur.reservoir;

public interface ReservoirPutCallback {
    void onSuccess();

    void onFailure(Exception e);
}
