package com.norveto.pennavmap.entity.campus.domain.model;

import com.norveto.pennavmap.models.CampusInfoModel;
import com.norveto.pennavmap.models.LangCode;
import com.norveto.pennavmap.models.Schedule;
import com.norveto.pennavmap.utils.UtilsLanguage;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@code DomainCampus} class represents domain-specific campus data.
 * It encapsulates essential information about a campus, such as its name, address, contact details,
 * images, and schedule. This model is used in the business logic of the application to interact with
 * campus-related data.
 */
public class DomainCampus {
  /**
   * -1 marks a campus not built from a model, such as a loading placeholder created by the name
   * constructor.
   */
  private int id = -1;
  public String name = "";
  public String address = "";
  public String phone = "";
  public String distance = "";
  public String website = "";
  public String email = "";
  public boolean isLoading = true;
  public boolean offline;
  /**
   * List.of() is immutable, so callers must not add to the default images or schedule lists.
   */
  private List<String> images = List.of();
  private List<LangCode> about = new ArrayList<>();
  private List<Schedule> scheduleList = List.of();

  /**
   * Constructs a {@code DomainCampus} object with the given name and loading state.
   *
   * @param name    The name of the campus.
   * @param isLoading The loading state of the campus data.
   */
  public DomainCampus(String name, boolean isLoading) {
    this.name = name;
    this.isLoading = isLoading;
  }

  /**
   * Constructs a {@code DomainCampus} object from a {@link CampusInfoModel} and offline state.
   *
   * @param campusInfoModel The data model containing campus details.
   * @param isOffline       A flag indicating if the campus data is being accessed offline.
   */
  public DomainCampus(CampusInfoModel campusInfoModel, boolean isOffline) {
    // offline is set first; setDistance later relies on it to skip updating the distance for
    // offline data.
    this.offline = isOffline;
    this.name = campusInfoModel.getStringName();
    this.id = campusInfoModel.getId();
    this.isLoading = false;
    this.address = campusInfoModel.getStringAddress();
    // Fields are taken straight from the model, so any null it returns replaces the non-null
    // defaults.
    this.about = campusInfoModel.getAbout();
    this.phone = campusInfoModel.getPhone();
    this.images = campusInfoModel.getImages();
    this.website = campusInfoModel.getWebsite();
    this.email = campusInfoModel.getEmail();
    this.scheduleList = campusInfoModel.getScheduleList();
  }

  /**
   * Sets the distance of the campus, if the campus data is not offline.
   *
   * @param distance The distance to the campus.
   */
  public void setDistance(String distance) {
    // Offline campuses keep their distance as the empty string, or whatever value it held before.
    if (!offline) {
      this.distance = distance;
    }
  }

  /**
   * Gets the list of image URLs for the campus.
   *
   * @return A list of image URLs.
   */
  public List<String> getImages() {
    return images;
  }

  /**
   * Gets the name of the campus.
   *
   * @return The name of the campus.
   */
  public String getStringName() {
    return name;
  }

  /**
   * Gets the about information of the campus, formatted according to the selected language.
   *
   * @return The campus information as a string.
   */
  public String getStringAbout() {
    // Picks the text for the current app language from the per-language list.
    return UtilsLanguage.getNameAsLanguageSelected(about);
  }

  /**
   * Gets the phone number of the campus.
   *
   * @return The phone number of the campus.
   */
  public String getPhone() {
    return phone;
  }

  /**
   * Gets the website URL of the campus.
   *
   * @return The website URL of the campus.
   */
  public String getWebsite() {
    return website;
  }

  /**
   * Gets the email address of the campus.
   *
   * @return The email address of the campus.
   */
  public String getEmail() {
    return email;
  }

  /**
   * Gets the address of the campus.
   *
   * @return The address of the campus.
   */
  public String getStringAddress() {
    return address;
  }

  /**
   * Gets the campus ID.
   *
   * @return The campus ID.
   */
  public int getId() {
    return id;
  }

  /**
   * Gets the schedule information for the campus.
   *
   * @return A list of schedules for the campus.
   */
  public List<Schedule> getScheduleList() {
    return scheduleList;
  }
}
