package lantevik.welmetro.utils.helper;

/**
 * The state of one rewarded ad shown before a section opens: the ad's reward listener sets
 * rewarded, and the section opens only once it is set.
 */
public class RewardHelper {

    public boolean rewarded;
}
