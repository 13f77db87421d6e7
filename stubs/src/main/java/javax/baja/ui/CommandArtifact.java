// Stand-in for the host application's undoable command result (the host can't be had here).
package javax.baja.ui;

public interface CommandArtifact
{
}
