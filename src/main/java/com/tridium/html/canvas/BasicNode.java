/*
 * An abstract tree node: each node keeps a link to its parent and a lazily created list of
 * children, and static dump prints a subtree as an ASCII tree on standard output.
 */
package com.tridium.html.canvas;

import java.util.ArrayList;

/**
 *  A simple node for holding a hierarchy of children and a single parent.
 */
public abstract class BasicNode
{
  public void add(BasicNode child)
  {
    // Re-parents the child without removing it from any earlier parent's list.
    child.parent = this;
    // Leaf nodes hold no list until their first child, so size() checks for null while get and
    // remove need an index below size().
    if (kids == null) kids = new ArrayList();
    kids.add(child);
  }
  
  public BasicNode getParent() { return parent; }
  
  public void remove(int idx)
  {
    kids.remove(idx);
  }
  
  public BasicNode get(int idx)
  {
    return (BasicNode)kids.get(idx);
  }
  
  public int size()
  {
    int size = 0;
    if (kids != null) size = kids.size();
    return size;
  }
  
  /**
   * Each prefix entry is one level's marker and the last is this node's own: "x" draws a
   * continuing bar for a level with more siblings to come, "" draws blank space under a last
   * child.
   */
  private static final void dump(BasicNode node, ArrayList prefix)
  {
    if (prefix.size() > 0)
    {
      for(int i=0; i<prefix.size()-1; ++i)
      {
        String s = (String)prefix.get(i);
        System.out.print((s.equals("x") ? "|   " : "    "));
      }
      System.out.println("|");
      for(int i=0; i<prefix.size()-1; ++i)
      {
        String s = (String)prefix.get(i);
        System.out.print((s.equals("x") ? "|   " : "    "));
      }
      System.out.print("+---");
    }
    System.out.println(node);
    
    prefix.add("x");
    for(int i=0; i<node.size()-1; ++i)
    {
      dump((BasicNode)node.get(i), prefix);
    }
    if (node.size() > 0)
    {
      // The last child gets "" instead of "x", so no bar is drawn below it.
      prefix.remove(prefix.size()-1);
      prefix.add("");
      dump((BasicNode)node.get(node.size()-1), prefix);
    }
    // Pops this node's level, leaving prefix as the caller passed it.
    prefix.remove(prefix.size()-1);
  }
  
  public static void dump(BasicNode node)
  {
    System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
    ArrayList prefix = new ArrayList();
    // Seeds the root's own marker, so the root is printed as "|" then "+---root".
    prefix.add("");
    dump(node, prefix);
  }

  private final void init()
  {
    parent = null;
    kids = null;
  }
  
  public BasicNode()
  {
    init();
  }

  private BasicNode parent;
  private ArrayList kids;
}
