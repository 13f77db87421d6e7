// Stand-in for the host application's unchecked exception (the host can't be had here).
package javax.baja.sys;

public class BajaRuntimeException extends RuntimeException
{
  public BajaRuntimeException(Throwable cause)
  {
    super(cause);
  }
}
