/*
 * Declares the Retrofit endpoints. Each returns an RxJava Observable that makes its request only
 * when subscribed to. Most replies come wrapped in JsonBean, JsonList or JsonPage envelopes whose
 * errno field the callers check. Paths are relative to the client's base URL, except in download,
 * where the caller supplies the whole URL.
 */
package unnamed;

import com.belviren.drink.bean.Clock;
import com.belviren.drink.bean.Comment;
import com.belviren.drink.bean.CommentVo;
import com.belviren.drink.bean.Healthdoc;
import com.belviren.drink.bean.JsonBean;
import com.belviren.drink.bean.JsonList;
import com.belviren.drink.bean.JsonPage;
import com.belviren.drink.bean.ReplyVo;
import com.belviren.drink.bean.Ring;
import com.belviren.drink.bean.User;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The backend's HTTP calls (base URL: ApiConfig.baseUrl). */
public interface ApiService {
    /**
     * Sends the credentials as form fields in the request body, not as query parameters.
     */
    @FormUrlEncoded @POST("user/login")
    Observable<JsonBean<User>> login(@Field("username") String username, @Field("password") String password);

    /**
     * pageNum and pageSize are boxed, so a null value is left out of the query.
     */
    @GET("clock/findPage")
    Observable<JsonList<Clock>> clockfindPage(@Query("uid") String uid, @Query("pageNum") Long pageNum, @Query("pageSize") Long pageSize);

    /**
     * The clock object becomes the request body through the converter the client is built with.
     */
    @POST("clock/save")
    Observable<JsonBean<Clock>> saveclock(@Body Clock clock);

    @POST("clock/update")
    Observable<JsonBean<Clock>> updateclock(@Body Clock clock);

    /**
     * Although this is a POST, the id goes in the query string and the body is empty.
     */
    @POST("clock/delete")
    Observable<JsonBean<Object>> deleteclock(@Query("cid") Long cid);

    @GET("healthdoc/findPage")
    Observable<JsonPage<Healthdoc>> healthdocfindPage(@Query("pageNum") Long pageNum, @Query("pageSize") Long pageSize);

    @GET("healthdoc/commentNum")
    Observable<JsonBean<Integer>> findDocCommentNum(@Query("id") Long id);

    @GET("healthdoc/likeNum")
    Observable<JsonBean<Integer>> findDocLikeNum(@Query("id") Long id);

    /**
     * uid may be null: Retrofit leaves out null query values, so the request then carries no user.
     */
    @GET("comment/find")
    Observable<JsonList<CommentVo>> findHealdocComment(@Query("objectType") Integer objectType, @Query("objectId") Long objectId,
            @Query("startId") Long startId, @Query("endId") Long endId, @Query("uid") String uid);

    @POST("comment/save")
    Observable<JsonBean<Comment>> savecomment(@Body Comment comment);

    /**
     * CommentItemViewModel uses objectType 1 with a comment's id.
     */
    @GET("likes/isLiked")
    Observable<JsonBean<Boolean>> isLiked(@Query("uid") String uid, @Query("objectType") Integer objectType, @Query("objectId") Long objectId);

    /**
     * The reply's data is the object's like count after saving, and CommentItemViewModel shows it
     * as is.
     */
    @POST("likes/save")
    Observable<JsonBean<Integer>> likessave(@Query("uid") String uid, @Query("objectType") Integer objectType, @Query("objectId") Long objectId);

    /**
     * Like likessave, this returns the count after the change.
     */
    @POST("likes/delete")
    Observable<JsonBean<Integer>> deletelikes(@Query("uid") String uid, @Query("objectType") Integer objectType, @Query("objectId") Long objectId);

    /**
     * CommentDetailViewModel passes a null uid when no user is stored.
     */
    @GET("reply/find")
    Observable<JsonList<ReplyVo>> findReplies(@Query("commentId") Long commentId, @Query("uid") String uid);

    @POST("reply/save")
    Observable<JsonBean<ReplyVo>> savereply(@Body ReplyVo reply);

    @GET("ring/findAll")
    Observable<JsonPage<Ring>> ringfindAll(@Query("pageNum") Long pageNum, @Query("pageSize") Long pageSize);

    @Streaming @GET
    Observable<ResponseBody> download(@Url String url);
}
