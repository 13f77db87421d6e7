// Stand-in for the host application's call context (the host can't be had here).
package javax.baja.sys;

public interface Context
{
}
