// Stand-in for the host application's graphics context type (the host can't be had here).
package javax.baja.gx;

public interface Graphics
{
}
