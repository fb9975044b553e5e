// Stand-in for Firebase In-App Messaging's FetchEligibleCampaignsResponse, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package la;

import java.util.List;

public class j_2 {
    public List q() {
        return null;
    }
}
