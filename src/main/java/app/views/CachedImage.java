/*
 * Immutable pair of an image path and an optional size, compared, hashed and printed by both
 * fields.
 */
package app.views;

import android.util.Size;

import kotlin.jvm.internal.Intrinsics;

public final class CachedImage {
  public final String path;

  public final Size size;

  public CachedImage(String path, Size size) {
    this.path = path;
    this.size = size;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CachedImage)) {
      return false;
    }
    CachedImage other = (CachedImage) o;
    // areEqual compares null-safely, so two images without a size are equal when their paths
    // match.
    if (!Intrinsics.areEqual(this.path, other.path)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.size, other.size)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int hashCode = this.path.hashCode() * 31;
    Size size = this.size;
    // A null size adds 0, so a path hashing to 7 with no size gives 217.
    return hashCode + (size == null ? 0 : size.hashCode());
  }

  @Override
  public final String toString() {
    return "CachedImage(path=" + this.path + ", size=" + this.size + ")";
  }
}
