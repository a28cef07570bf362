package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.UUID;

/**
 * The talking photo's endpoints (photoai/*). Making the talking video is an outside generation service on
 * the real back end; here a plain stand-in: the user's photos are kept per user ("talking_photos"), and a
 * created task is kept per user ("talking_photo_tasks") with its photo, audio and title, waiting to be made.
 */
final class TalkingPhotoEndpoints {

    private TalkingPhotoEndpoints() {
    }

    static void register(JalvetecServer s) {
        s.route("/photoai/createPhoto", call -> {
            String user = call.user(s);
            String url = call.param("url", "");
            if (url.isEmpty()) throw new JalvetecServer.Failure(400, "图片不存在");
            JsonObject photo = new JsonObject();
            String id = UUID.randomUUID().toString();
            photo.addProperty("id", id);
            photo.addProperty("photoId", "photo_" + id);
            photo.addProperty("url", url);
            photo.addProperty("isPrivate", 0);
            photo.addProperty("isSelect", false);
            synchronized (s) {
                JsonArray photos = s.list(user, "talking_photos");
                photos.add(photo);
                s.save(user, "talking_photos", photos);
            }
            return photo;
        });
        s.route("/photoai/list", call -> s.list(call.user(s), "talking_photos"));
        s.route("/photoai/deletePhoto", call -> {
            String user = call.user(s);
            synchronized (s) {
                JsonArray photos = s.list(user, "talking_photos");
                JsonElement found = find(photos, "id", call.param("id", ""));
                if (found == null) throw new JalvetecServer.Failure(400, "图片不存在");
                photos.remove(found);
                s.save(user, "talking_photos", photos);
                return null;
            }
        });
        s.route("/photoai/createTask", call -> {
            String user = call.user(s);
            JsonElement photo = find(s.list(user, "talking_photos"), "photoId", call.param("photoId", ""));
            if (photo == null) throw new JalvetecServer.Failure(400, "照片不存在");
            String audio = call.param("inputAudio", "");
            if (audio.isEmpty() || (audio.contains("uploads/") && MattingEndpoints.uploaded(s, audio) == null)) {
                throw new JalvetecServer.Failure(400, "音频不存在");
            }
            JsonObject task = new JsonObject();
            task.addProperty("id", UUID.randomUUID().toString());
            task.addProperty("photoId", call.param("photoId"));
            task.addProperty("photoUrl", photo.getAsJsonObject().get("url").getAsString());
            task.addProperty("inputAudio", audio);
            task.addProperty("title", call.param("title", new File(audio).getName()));
            task.addProperty("status", 0);
            synchronized (s) {
                JsonArray tasks = s.list(user, "talking_photo_tasks");
                tasks.add(task);
                s.save(user, "talking_photo_tasks", tasks);
            }
            return task;
        });
    }

    private static JsonElement find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e;
        }
        return null;
    }
}
