// Stand-in for the host application's complex object type (the host can't be had here).
package javax.baja.sys;

public class BComplex extends BObject
{
}
