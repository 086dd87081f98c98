/*
 * Models a parsed MP4 box tree: every box carries an integer four-character type, leaf boxes wrap
 * a byte payload, and container boxes keep ordered lists of leaf and container children plus an
 * end position. A tree is built by calling add on a container as each child is read, and is then
 * queried by type. Each lookup returns the first child of that type in insertion order, or null.
 * getBoxTypeString turns a type back into its four characters for toString output.
 */
package androidx.media3.container;

import androidx.media3.common.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Represents MP4 box.
 */
public abstract class Mp4Box {

  /** Box type. */
  public final int type;

  /**
   * Private, so only the nested LeafBox and ContainerBox can extend this class.
   */
  private Mp4Box(int type) {
    this.type = type;
  }

  @Override
  public String toString() {
    return Mp4Box.getBoxTypeString(type);
  }

  /** A leaf box. */
  public static final class LeafBox extends Mp4Box {

    public final ParsableByteArray data;

    public LeafBox(int type, ParsableByteArray payload) {
      super(type);
      this.data = payload;
    }
  }

  /** A container box, whose children are {@link LeafBox}es or other {@link ContainerBox}es. */
  public static final class ContainerBox extends Mp4Box {

    public final List<LeafBox> leafChildren;
    public final List<ContainerBox> containerChildren;
    public final long endPosition;

    public ContainerBox(int type, long endPosition) {
      super(type);
      this.endPosition = endPosition;
      leafChildren = new ArrayList<>();
      containerChildren = new ArrayList<>();
    }

    public void add(ContainerBox containerBox) {
      containerChildren.add(containerBox);
    }

    public void add(LeafBox leafBox) {
      leafChildren.add(leafBox);
    }

    /**
     * Linear scan in insertion order; returns the first leaf whose type matches, or null if none
     * does or the list is empty.
     */
    public LeafBox getLeafBoxOfType(int type) {
      int childAtomCount = leafChildren.size();
      for (int i = 0; i < childAtomCount; i++) {
        LeafBox atom = leafChildren.get(i);
        if (atom.type == type) {
          return atom;
        }
      }
      return null;
    }

    /**
     * Same first-match rule as getLeafBoxOfType, but it searches only container children, so a
     * leaf of the same type is never returned.
     */
    public ContainerBox getContainerBoxOfType(int type) {
      int containerChildrenSize = containerChildren.size();
      for (int i = 0; i < containerChildrenSize; i++) {
        ContainerBox atom = containerChildren.get(i);
        if (atom.type == type) {
          return atom;
        }
      }
      return null;
    }

    @Override
    public String toString() {
      // Each child prints through its own toString, so nested containers print recursively while
      // leaves print only their type.
      return Mp4Box.getBoxTypeString(type)
        + " leaves: "
        + Arrays.toString(leafChildren.toArray())
        + " containers: "
        + Arrays.toString(containerChildren.toArray());
    }
  }

  /** Converts an integer MP4 atom type to equivalent string. */
  public static String getBoxTypeString(int type) {
    // Takes the four bytes from most to least significant as chars; for example 0x61626364 gives
    // "abcd". Concatenating a String after the first char keeps + as string concatenation instead
    // of integer addition of char codes.
    return (char) ((type >> 24) & 0xFF)
      + ""
      + (char) ((type >> 16) & 0xFF)
      + (char) ((type >> 8) & 0xFF)
      + (char) (type & 0xFF);
  }
}
