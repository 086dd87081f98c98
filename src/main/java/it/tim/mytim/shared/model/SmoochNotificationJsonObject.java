/*
 * Gson-mapped form of the JSON that a Smooch push carries under its "message" key. Each field is
 * bound by @SerializedName to its JSON key and exposed through plain getters and setters, so the
 * message can be parsed, changed and turned back into JSON.
 */
package it.tim.mytim.shared.model;

import com.google.gson.annotations.SerializedName;

public class SmoochNotificationJsonObject {

  @SerializedName("authorId") private String authorId;
  @SerializedName("avatarUrl") private String avatarUrl;
  @SerializedName("name") private String name;
  /**
   * Parsed as a double, so a fractional number keeps its decimals; when the key is absent the
   * field stays 0.0.
   */
  @SerializedName("received") private double received;
  @SerializedName("role") private String role;
  @SerializedName("source") private SmoochNotificationSource source;
  @SerializedName("text") private String text;
  @SerializedName("type") private String type;
  /**
   * The JSON key begins with an underscore, so the accessors keep that spelling.
   */
  @SerializedName("_id") private String _id;

  public String getAuthorId() {
    return authorId;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public String getName() {
    return name;
  }

  public double getReceived() {
    return received;
  }

  public String getRole() {
    return role;
  }

  public SmoochNotificationSource getSource() {
    return source;
  }

  public String getText() {
    return text;
  }

  public String getType() {
    return type;
  }

  public String get_id() {
    return _id;
  }

  public void setAuthorId(String authorId) {
    this.authorId = authorId;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setReceived(double received) {
    this.received = received;
  }

  public void setRole(String role) {
    this.role = role;
  }

  public void setSource(SmoochNotificationSource source) {
    this.source = source;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void set_id(String id) {
    this._id = id;
  }

  /**
   * Declares no fields, so Gson builds an empty instance when "source" is present, and its content
   * is not written back out by toJson.
   */
  public static class SmoochNotificationSource{
  }

}
