// Stand-in for a protobuf-lite generated message (profileinstaller/datastore side), named only by library code in MultiCallback; no app path runs it.
package app.messages;

import java.io.FileOutputStream;

public class ProtoMessage {
    public int size;

    public void writeTo(FileOutputStream stream) {
    }
}
