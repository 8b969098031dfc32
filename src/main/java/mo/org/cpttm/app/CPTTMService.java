/*
 * Retrofit interface for the course API: the department listing, a paged course search, and one
 * course by code. Each is an Observable that makes its HTTP call when subscribed.
 */
package mo.org.cpttm.app;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import mo.org.cpttm.app.Models.Course;
import mo.org.cpttm.app.Models.Department;
import mo.org.cpttm.app.Models.Search;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CPTTMService {
    @GET("departments.json")
    Observable<Map<String, List<Department>>> departments();

    @GET("courses/search")
    Observable<Search> courses(@Query("page") int page, @Query("start_from") String startFrom, @Query("q") String keys);

    @GET("courses/{code}")
    Observable<Course> course(@Path("code") String code);
}
