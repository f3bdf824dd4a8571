// Stand-in for the base SDK's ThreeDimensionalModelConverter (not the real SDK): Room type converter ThreeDimensionalModel <-> JSON string.
package penguin.com.pennav.Database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import penguin.com.pennav.Database.Tables.ThreeDimensionalModel;

public class ThreeDimensionalModelConverter {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromThreeDModel(ThreeDimensionalModel model) {
        return model == null ? null : GSON.toJson(model);
    }

    @TypeConverter
    public static ThreeDimensionalModel toThreeDModel(String json) {
        if (json == null || json.isEmpty()) return null;
        try {
            return GSON.fromJson(json, ThreeDimensionalModel.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
