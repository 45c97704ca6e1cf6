/*
 * Receives a progress maximum, progress updates and text messages from running work.
 */
package app.photo;

public interface ProgressCallback {
	public void setMaxProgress(float maxProgress);

	public void setProgress(float progress);

	public void onMessage(String msg);
}
