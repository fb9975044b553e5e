// Stand-in for Firebase In-App Messaging's CampaignProto.ThickContent, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package ka;

import java.util.List;

public class c_2 {
    public boolean q() {
        return false;
    }

    public List t() {
        return null;
    }
}
