// Stand-in for the host application's component type (the host can't be had here).
package javax.baja.sys;

public class BComponent extends BComplex
{
}
