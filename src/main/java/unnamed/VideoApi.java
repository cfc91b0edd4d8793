package unnamed;

import java.util.List;

import retrofit2.Call;

public interface VideoApi {

    /**
     * The id argument fills the {id} placeholder inside the query string.
     */
    @Get("install.php?add={id}")
    Call<ApiResponse> addToInstall(
            @PathParam("id") String id
    );

    @Get("videopop.php")
    Call<List<ListItem>> getPopularVideos(
            @QueryParam("zp") String zone,
            @QueryParam("p") Integer page,
            @QueryParam("o") String order,
            @QueryParam("l") String language,
            @QueryParam("t") String type
    );

    @Get("videoall.php")
    Call<List<ListItem>> getAllVideos(
            @QueryParam("zp") String zone,
            @QueryParam("p") Integer page,
            @QueryParam("o") String order,
            @QueryParam("l") String language,
            @QueryParam("c") String categoryId,
            @QueryParam("t") String t
    );

    @Get("videoara.php")
    Call<List<ListItem>> searchVideos(
            @QueryParam("zp") String zone,
            @QueryParam("o") String order,
            @QueryParam("l") String language,
            @QueryParam("p") Integer page,
            @QueryParam("query") String query,
            @QueryParam("t") String type
    );

    /**
     * The three form fields go in the encoded body, while t stays in the query string.
     */
    @FormEncoded
    @Post("support.php?add")
    Call<ApiResponse> sendSupportMessage(
            @FormField("email") String email,
            @FormField("name") String name,
            @FormField("message") String message,
            @QueryParam("t") String type
    );

    @Get("category.php?video-popular")
    Call<List<Category>> getPopularCategories(@QueryParam("t") String type);

    /**
     * Same endpoint as getAllVideos, but without the c query parameter.
     */
    @Get("videoall.php")
    Call<List<ListItem>> getAllVideosPage(
            @QueryParam("zp") String zone,
            @QueryParam("p") Integer page,
            @QueryParam("o") String order,
            @QueryParam("l") String language,
            @QueryParam("t") String type
    );

    /**
     * Same t parameter as getPopularCategories, with a different fixed query string.
     */
    @Get("category.php?video-all")
    Call<List<Category>> getAllCategories(@QueryParam("t")String t);
}
