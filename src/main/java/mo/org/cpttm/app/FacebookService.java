/*
 * Retrofit calls for the cpttm feed: api gets the first page of the requested fields, and after
 * continues from a paging cursor. The module's interceptor adds the access token.
 */
package mo.org.cpttm.app;

import io.reactivex.Observable;

import mo.org.cpttm.app.Models.Facebook.Result;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FacebookService {
    @GET("cpttm/feed")
    Observable<Result> api(@Query("fields") String fields);

    @GET("cpttm/feed")
    Observable<Result> after(@Query("fields") String fields, @Query("after") String after);
}
