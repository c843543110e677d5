/*
 * Requests the game side makes to the Android activity: banner visibility, interstitial display
 * and opening a link.
 */
package pridatia.wormio.snake;

public interface IActivityRequestHandler {
    void showAds(boolean show);
    void showInter();
    void OpenLink();
}
