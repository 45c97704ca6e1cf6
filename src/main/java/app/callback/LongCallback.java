/*
 * Callback interface that receives one long value through onValue.
 */
package app.callback;

public interface LongCallback {
    public void onValue(long size);
}
