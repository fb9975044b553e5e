// Stand-in for Room's Migration, named only by library code in ComponentHolder; no app path runs it.
package migration;

public class SchemaMigration {
    public int startVersion;
    public int endVersion;
}
