// Stand-in for Firebase In-App Messaging's TestDeviceHelper, under its R8 name, named only by library code in MultiEventHandler; no app path runs it.
package o9;

import f2.e0_2;

public class u0_2 {
    public e0_2 a;
    public boolean b;
    public boolean c;
    public int d;
}
