/*
 * Supplies the Room type converters that store non-primitive entity fields as JSON text columns
 * and rebuild them on read, using Gson in both directions. Each field type has a pair of methods:
 * one reads a String into the object, and one writes the object out as a String. Room picks a
 * converter by matching its declared parameter and return types, not by method name or position.
 * No state is shared between calls; each call builds a fresh Gson instance.
 */
package com.norveto.pennavmap.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.pennavmap.models.AmenityModel;
import com.norveto.pennavmap.models.CampusInfoModel;
import com.norveto.pennavmap.models.CategoryDetails;
import com.norveto.pennavmap.models.CenterPoints;
import com.norveto.pennavmap.models.Details;
import com.norveto.pennavmap.models.FloorNameInfo;
import com.norveto.pennavmap.models.ImageFloor;
import com.norveto.pennavmap.models.LangCode;
import com.norveto.pennavmap.models.NameInfo;
import com.norveto.pennavmap.models.PolygonData;
import com.norveto.pennavmap.models.Schedule;
import com.norveto.pennavmap.models.XY;
import com.norveto.pennavmap.models.ZoneCenterPoint;
import com.norveto.pennavmap.models.ZonePoint;
import com.norveto.pennavmap.models.poispolygons.LongLat;
import com.norveto.pennavmap.models.poispolygons.NamePoiPoly;
import com.norveto.pennavmap.models.poispolygons.PointsPoly;
import com.norveto.pennavmap.models.poispolygons.PointsXY;
import com.norveto.pennavmap.models.poispolygons.ZoneCenterPointPoiPoly;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;

public class ItemsConverter {

    /**
     * The anonymous TypeToken subclass keeps the generic argument that erasure would otherwise
     * drop, so Gson produces Integer elements; a raw List would give Double values. For example,
     * "[1,2,3]" becomes a list of 1, 2, 3, and a null input gives null.
     */
    @TypeConverter
    public static List<Integer> fromIntArr(String value) {
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    /**
     * This overloads the String[] writer below, and Java and Room tell the two apart by parameter
     * type. Writing [1,2] gives "[1,2]". A null list gives the text "null", which the matching
     * reader turns back into null.
     */
    @TypeConverter
    public static String fromArrayString(List<Integer> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * A non-generic type such as String[] carries its own runtime type, so this TypeToken works
     * the same as passing String[].class. For example, ["a","b"] reads back as a two-element
     * array.
     */
    @TypeConverter
    public static String[] fromStringArr(String value) {
        Type listType = new TypeToken<String[]>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayString(String[] list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * This pair uses the same JSON array format as the String[] pair above, so the stored text for
     * a List<String> and a String[] with equal elements is identical.
     */
    @TypeConverter
    public static List<String> fromString(String value) {
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayList(List<String> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * For example, {"en":"Hall"} becomes a map with the single key en mapped to Hall, and
     * mapToString turns it back into that text.
     */
    @TypeConverter
    public static Map<String, String> stringToMap(String value) {
        Type listType = new TypeToken<Map<String, String>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String mapToString(Map<String, String> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * Model objects are written field by field through reflection. If a field in Details is
     * renamed, its JSON key changes, and rows written before the rename will not fill that field
     * when read.
     */
    @TypeConverter
    public static List<Details> stringToListOFCategoriesDetails(String value) {
        Type listType = new TypeToken<List<Details>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String ListOfCategoriesDetailsToString(List<Details> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }


    /**
     * This pair and the PointsXY and LongLat list pairs below store the name and point lists of
     * polygon records. JSON arrays keep element order, so the order of points survives a round
     * trip.
     */
    @TypeConverter
    public static List<NamePoiPoly> stringToListOFCategoriesNames(String value) {
        Type listType = new TypeToken<List<NamePoiPoly>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String ListOfCategoriesDetailsToNames(List<NamePoiPoly> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<PointsXY> stringToListOFCategoriesPoints(String value) {
        Type listType = new TypeToken<List<PointsXY>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String ListOfCategoriesDetailsToPoints(List<PointsXY> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<LongLat> stringToListOFCategoriesLongLat(String value) {
        Type listType = new TypeToken<List<LongLat>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String ListOfCategoriesDetailsToLongLat(List<LongLat> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * This converts a single object rather than a list. A null object is written as the text
     * "null", which reads back as null, not as an empty object.
     */
    @TypeConverter
    public static ZoneCenterPointPoiPoly stringToZoneCenterPointPoiPoly(String value) {
        Type listType = new TypeToken<ZoneCenterPointPoiPoly>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String ListOfZoneCenterPointPoiPoly(ZoneCenterPointPoiPoly list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<PointsPoly> stringZonePointsPoiPoly(String value) {
        Type listType = new TypeToken<List<PointsPoly>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String ListOfZonePointsPoiPoly(List<PointsPoly> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * LangCode lists are stored as JSON arrays of objects in the same way as the other model
     * lists, so field renames in LangCode affect existing rows in the same way as described for
     * Details.
     */
    @TypeConverter
    public static List<LangCode> stringToListOFCampusName(String value) {
        Type listType = new TypeToken<List<LangCode>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String ListOfCampusNameToString(List<LangCode> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<Schedule> stringToListOFSchedule(String value) {
        Type listType = new TypeToken<List<Schedule>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String ListOfScheduleToString(List<Schedule> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<ZonePoint> stringToListOFZonePoints(String value) {
        Type listType = new TypeToken<List<ZonePoint>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String ZonePointsToString(List<ZonePoint> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * ZoneCenterPoint and ZoneCenterPointPoiPoly are different declared types, so each needs its
     * own pair even when both hold a centre point.
     */
    @TypeConverter
    public static ZoneCenterPoint stringToZoneCenterPoint(String value) {
        Type listType = new TypeToken<ZoneCenterPoint>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String ListOfZoneCenterPoint(ZoneCenterPoint list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    @TypeConverter
    public static XY stringToXYPoint(String value) {
        Type listType = new TypeToken<XY>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String XYPoint(XY list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * LongLat appears here as a single point and above as List<LongLat>. Each declared type needs
     * its own converters because Room matches exact types.
     */
    @TypeConverter
    public static LongLat stringToLongLatPoint(String value) {
        Type listType = new TypeToken<LongLat>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String LongLatPoint(LongLat list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * Venue and Floor come from the penguin.com.pennav model package. Their stored JSON follows
     * whatever fields those classes declare, so a change to those classes changes how rows are
     * read back.
     */
    @TypeConverter
    public static Venue stringToVenue(String value) {
        Type listType = new TypeToken<Venue>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String saveVenue(Venue venue) {
        Gson gson = new Gson();
        return gson.toJson(venue);
    }

    @TypeConverter
    public static Floor stringToFloor(String value) {
        Type listType = new TypeToken<Floor>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String saveFloor(Floor floor) {
        Gson gson = new Gson();
        return gson.toJson(floor);
    }

    @TypeConverter
    public static ImageFloor stringToImageFloor(String value) {
        Type listType = new TypeToken<ImageFloor>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String saveImageFloor(ImageFloor imageFloor) {
        Gson gson = new Gson();
        return gson.toJson(imageFloor);
    }

    @TypeConverter
    public static NameInfo stringToNameInfo(String value) {
        Type listType = new TypeToken<NameInfo>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String saveNameInfo(NameInfo nameInfo) {
        Gson gson = new Gson();
        return gson.toJson(nameInfo);
    }

    @TypeConverter
    public static FloorNameInfo stringToFloorNameInfo(String value) {
        Type listType = new TypeToken<FloorNameInfo>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String saveFloorNameInfo(FloorNameInfo floorNameInfo) {
        Gson gson = new Gson();
        return gson.toJson(floorNameInfo);
    }

    /**
     * The CategoryDetails and AmenityModel converters are declared in the order reader, reader,
     * writer, writer. Room pairs them by type, so this order has no effect.
     */
    @TypeConverter
    public static CategoryDetails stringToCategoryDetails(String value) {
        Type listType = new TypeToken<CategoryDetails>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static AmenityModel stringToAmenityModel(String value) {
        Type listType = new TypeToken<AmenityModel>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String saveCategoryDetails(CategoryDetails categoryDetails) {
        Gson gson = new Gson();
        return gson.toJson(categoryDetails);
    }

    @TypeConverter
    public static String saveAmenityModel(AmenityModel amenityDetails) {
        Gson gson = new Gson();
        return gson.toJson(amenityDetails);
    }

    @TypeConverter
    public static PolygonData stringToPolygonData(String value) {
        Type listType = new TypeToken<PolygonData>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String savePolygonData(PolygonData polygonData) {
        Gson gson = new Gson();
        return gson.toJson(polygonData);
    }

    @TypeConverter
    public static CenterPoints stringToCenterPoints(String value) {
        Type listType = new TypeToken<CenterPoints>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String saveCenterPoints(CenterPoints centerPoints) {
        Gson gson = new Gson();
        return gson.toJson(centerPoints);
    }

    /**
     * List<AmenityModel> is a different declared type from AmenityModel, so it needs this separate
     * pair.
     */
    @TypeConverter
    public static List<AmenityModel> amenitiesfromString(String value) {
        Type listType = new TypeToken<List<AmenityModel>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String amenitiesToString(List<AmenityModel> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }
    /**
     * CampusInfoModel is also a table entity in RoomDB. This pair applies wherever a field or DAO
     * parameter of that type needs to be stored as a single column.
     */
    @TypeConverter
    public static CampusInfoModel campusInfoModelfromString(String value) {
        Type listType = new TypeToken<CampusInfoModel>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }
    @TypeConverter
    public static String campusInfoModelToString(CampusInfoModel campusInfoModel) {
        Gson gson = new Gson();
        return gson.toJson(campusInfoModel);
    }
}
