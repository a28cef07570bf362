package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The creative editor's endpoints: the material categories and the material lists (elements,
 * pictures, music, fonts) over data/creative/, and each user's own uploaded pictures, videos and
 * music.
 */
final class CreativeEndpoints {

    private CreativeEndpoints() {
    }

    static void register(JalvetecServer s) {
        s.route("/common/material/categories", call -> {
            JsonArray all = s.dataJson("creative/material_categories.json").getAsJsonArray();
            String style = call.param("style");
            if (style == null) return all;
            JsonArray out = new JsonArray();
            for (JsonElement e : all) {
                if (style.equals(e.getAsJsonObject().get("typeValue").getAsString())) out.add(e);
            }
            return out;
        });
        // a material asked for by id is a template's (answered by the handler registered before)
        JalvetecServer.Handler byId = s.handler("/common/material");
        s.route("/common/material", call -> {
            if (call.param("id") != null && byId != null) return byId.handle(call);
            JsonArray all = s.dataJson("creative/materials.json").getAsJsonArray();
            JsonArray matched = new JsonArray();
            for (JsonElement e : all) {
                JsonObject m = e.getAsJsonObject();
                if (matches(m, "type", call.param("type")) && matches(m, "categoryId", call.param("categoryId"))
                        && matches(m, "fileType", call.param("fileType")) && titleHas(m, call.param("keyword"))) {
                    matched.add(m);
                }
            }
            return page(matched, call);
        });
        for (String kind : new String[]{"music", "pic", "video"}) {
            // the user's music and videos may be kept by the areas registered before
            if (s.handler("/user/" + kind) == null) s.route("/user/" + kind, call -> page(s.list(call.user(s), kind), call));
        }
    }

    private static boolean matches(JsonObject m, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || (m.has(field) && wanted.equals(m.get(field).getAsString()));
    }

    private static boolean titleHas(JsonObject m, String keyword) {
        return keyword == null || keyword.isEmpty() || m.get("title").getAsString().contains(keyword);
    }

    /** Page pIndex (from 1) of sOfPage items, with the total count of the list. */
    private static JalvetecServer.Page page(JsonArray list, JalvetecServer.Call call) {
        int size = Math.max(1, call.intParam("sOfPage", 10));
        int from = (Math.max(1, call.intParam("pIndex", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) out.add(list.get(i));
        return new JalvetecServer.Page(out, list.size());
    }
}
