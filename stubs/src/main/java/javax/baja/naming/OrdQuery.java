// Stand-in for the host application's ord query: one "scheme:body" part of an ord (the host can't be had here).
package javax.baja.naming;

public interface OrdQuery
{
  String getScheme();

  String getBody();
}
