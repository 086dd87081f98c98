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
  public final int a;

  private Mp4Box(int type) {
    this.a = type;
  }

  @Override
  public String toString() {
    return Mp4Box.a(a);
  }

  /** A leaf box. */
  public static final class LeafBox extends Mp4Box {

    public final ParsableByteArray b;

    public LeafBox(int type, ParsableByteArray payload) {
      super(type);
      this.b = payload;
    }
  }

  /** A container box, whose children are {@link LeafBox}es or other {@link ContainerBox}es. */
  public static final class ContainerBox extends Mp4Box {

    public final List<LeafBox> c;
    public final List<ContainerBox> d;
    public final long b;

    public ContainerBox(int type, long b) {
      super(type);
      this.b = b;
      c = new ArrayList<>();
      d = new ArrayList<>();
    }

    public void b(ContainerBox containerBox) {
      d.add(containerBox);
    }

    public void c(LeafBox leafBox) {
      c.add(leafBox);
    }

    /**
     * Returns the first direct leaf child of this type in insertion order, or null if there is
     * none.
     */
    public LeafBox e(int type) {
      int childAtomCount = c.size();
      for (int i = 0; i < childAtomCount; i++) {
        LeafBox atom = c.get(i);
        if (atom.a == type) {
          return atom;
        }
      }
      return null;
    }

    /**
     * Searches only direct container children and returns the first match in insertion order, or
     * null.
     */
    public ContainerBox d(int type) {
      int containerChildrenSize = d.size();
      for (int i = 0; i < containerChildrenSize; i++) {
        ContainerBox atom = d.get(i);
        if (atom.a == type) {
          return atom;
        }
      }
      return null;
    }

    @Override
    public String toString() {
      return Mp4Box.a(a)
        + " leaves: "
        + Arrays.toString(c.toArray())
        + " containers: "
        + Arrays.toString(d.toArray());
    }
  }

  /** Converts an integer MP4 atom type to equivalent string. */
  public static String a(int type) {
    // Each byte, most significant first, becomes one char, so 0x6D6F6F76 gives "moov". The leading
    // "" forces string concatenation instead of char addition.
    return (char) ((type >> 24) & 0xFF)
      + ""
      + (char) ((type >> 16) & 0xFF)
      + (char) ((type >> 8) & 0xFF)
      + (char) (type & 0xFF);
  }
}
