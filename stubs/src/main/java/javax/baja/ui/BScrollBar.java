// Stand-in for the host application's scroll bar: value, max (the content extent) and increments (the host can't be had here).
package javax.baja.ui;

public class BScrollBar
{
  public int getBlockIncrement() { return blockIncrement; }

  public void setBlockIncrement(int i) { blockIncrement = i; }

  public int getUnitIncrement() { return unitIncrement; }

  public void setUnitIncrement(int i) { unitIncrement = i; }

  public int getMax() { return max; }

  public void set(int value, int max)
  {
    this.value = value;
    this.max = max;
  }

  private int blockIncrement = 10;
  private int unitIncrement = 1;
  private int max;
  private int value;
}
