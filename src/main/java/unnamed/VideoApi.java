/*
 * Retrofit service interface for the video, category, support and install endpoints. Each method
 * returns a Call that does nothing until it is executed or enqueued. Retrofit omits a Query
 * parameter whose argument is null, so null drops it from the URL. The video list methods share
 * the zp, p, o, l and t parameters; getAllVideos adds c and searchVideos adds query.
 */
package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VideoApi {

    /**
     * The id argument goes in the add query parameter.
     */
    @GET("install.php")
    Call<ApiResponse> addToInstall(
            @Query("add") String id
    );

    @GET("videopop.php")
    Call<List<ListItem>> getPopularVideos(
            @Query("zp") String zone,
            @Query("p") Integer page,
            @Query("o") String order,
            @Query("l") String language,
            @Query("t") String type
    );

    /**
     * Differs from getAllVideosPage only by c. With a null categoryId, both build the same URL.
     */
    @GET("videoall.php")
    Call<List<ListItem>> getAllVideos(
            @Query("zp") String zone,
            @Query("p") Integer page,
            @Query("o") String order,
            @Query("l") String language,
            @Query("c") String categoryId,
            @Query("t") String t
    );

    @GET("videoara.php")
    Call<List<ListItem>> searchVideos(
            @Query("zp") String zone,
            @Query("o") String order,
            @Query("l") String language,
            @Query("p") Integer page,
            @Query("query") String query,
            @Query("t") String type
    );

    /**
     * The three form fields go in the POST body, while t is appended to the URL after the fixed
     * add already in the path.
     */
    @FormUrlEncoded
    @POST("support.php?add")
    Call<ApiResponse> sendSupportMessage(
            @Field("email") String email,
            @Field("name") String name,
            @Field("message") String message,
            @Query("t") String type
    );

    /**
     * The path already carries a bare query flag, so Retrofit appends t after it with an
     * ampersand.
     */
    @GET("category.php?video-popular")
    Call<List<Category>> getPopularCategories(@Query("t") String type);

    @GET("videoall.php")
    Call<List<ListItem>> getAllVideosPage(
            @Query("zp") String zone,
            @Query("p") Integer page,
            @Query("o") String order,
            @Query("l") String language,
            @Query("t") String type
    );

    @GET("category.php?video-all")
    Call<List<Category>> getAllCategories(@Query("t")String t);
}
