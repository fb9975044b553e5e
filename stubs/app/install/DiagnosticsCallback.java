// Stand-in for androidx.profileinstaller's ProfileInstaller.DiagnosticsCallback, named only by library code in MultiCallback; no app path runs it.
package app.install;

public interface DiagnosticsCallback {
    void onDiagnostic();

    void onResult(int code, Object data);
}
