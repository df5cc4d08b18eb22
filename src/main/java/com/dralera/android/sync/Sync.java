/*
 * Holds one record's sync state (version, offset, page count, title, url, path, a dirty flag and
 * correct/wrong/total counters) and carries it across process or component boundaries as a
 * Parcelable. writeToParcel and readFromParcel handle the same eleven fields in the same order,
 * which the Parcel format needs because it stores no field names. equals compares every field
 * except dirty. hashCode mixes only title, offset and pages, a subset of what equals checks, so
 * equal objects always share a hash.
 */
package com.dralera.android.sync;

import android.os.Parcel;
import android.os.Parcelable;

public class Sync implements Parcelable {

  /**
   * Rebuilds a Sync by creating an empty one and filling it from the parcel, so the syncId from
   * the field initializer is replaced by the parcelled value.
   */
  public static final Parcelable.Creator<Sync> CREATOR = new Parcelable.Creator<Sync>() {

    public Sync createFromParcel(Parcel in) {
      Sync p = new Sync();
      p.readFromParcel(in);
      return p;
    }

    public Sync[] newArray(int size) {
      return new Sync[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Field order here must match readFromParcel exactly; a new field has to go in at the same
    // position in both methods.
    dest.writeInt(syncId);
    dest.writeInt(version);
    dest.writeInt(offset);
    dest.writeInt(pages);
    dest.writeString(title);
    dest.writeString(url);
    dest.writeString(path);
    dest.writeInt(dirty);
    dest.writeInt(correct);
    dest.writeInt(wrong);
    dest.writeInt(total);
  }

  private void readFromParcel(Parcel in) {
    this.syncId = in.readInt();
    this.version = in.readInt();
    this.offset = in.readInt();
    this.pages = in.readInt();
    this.title = in.readString();
    this.url = in.readString();
    this.path = in.readString();
    this.dirty = in.readInt();
    this.correct = in.readInt();
    this.wrong = in.readInt();
    this.total = in.readInt();
  }

  /**
   * Taken from hashCode() while title is still null and offset and pages are 0, so for a plain
   * Sync it starts as 31 * (31 * 1 + 0) + 0 = 961. There is no setter, so only readFromParcel
   * changes it.
   */
  private int syncId = hashCode();

  private int version;

  private int offset;

  private int pages;

  private String title;

  private String url;

  private String path;

  /**
   * Zero means clean, as isClean reports; any other value counts as dirty.
   */
  private int dirty;

  private int correct;
  private int wrong;
  private int total;

  public int getSyncId() {
    return syncId;
  }

  public int getVersion() {
    return version;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public int getCorrect() {
    return correct;
  }

  public void setCorrect(int correct) {
    this.correct = correct;
  }

  public int getWrong() {
    return wrong;
  }

  public void setWrong(int wrong) {
    this.wrong = wrong;
  }

  public int getTotal() {
    return total;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public int getPages() {
    return pages;
  }

  public void setPages(int pages) {
    this.pages = pages;
  }

  public boolean isClean() {
    return this.dirty == 0;
  }

  public void setDirty(int d) {
    dirty = d;
  }

  @Override
  public boolean equals(Object anothorSync) {
    if (this == anothorSync) return true;

    if (anothorSync instanceof Sync) {
      Sync s = (Sync) anothorSync;
      if (getSyncId() == s.getSyncId()
              && getVersion() == s.getVersion()
              && getOffset() == s.getOffset()
              && getPages() == s.getPages()
              && correct == s.correct
              && getWrong() == s.getWrong()
              && getTotal() == s.getTotal()) {
        // Title, url and path are compared null-safely once the numeric fields match.
        if ((getTitle() != null ? getTitle().equals(s.getTitle()) : s.getTitle() == null)
                && (getUrl() != null ? getUrl().equals(s.getUrl()) : s.getUrl() == null)
                && (getPath() != null ? getPath().equals(s.getPath()) : s.getPath() == null)
                ) return true;
      }
    }

    return false;
  }

  @Override
  public int hashCode() {
    // A null title hashes as 1; for example, title null, offset 2 and pages 3 give 31 * (31 + 2) +
    // 3 = 1026.
    int result = getTitle() == null ? 1 : getTitle().hashCode();
    result = 31 * result + getOffset();
    result = 31 * result + getPages();
    return result;
  }
}
