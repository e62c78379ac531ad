package io.mbody360.tracker.api;

import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.api.entities.track.TrackRequest.UpdateResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The app's REST API. Each entry kind has a create call (POST, the answer gives the new entry's
 * server id) and an update call (PUT on the same path, the body names the entry by its id). The
 * generic calls take the kind's path segment ("nutrition", "goals"...) and send the body as JSON
 * of its own class.
 */
public interface MBodyRestApi {
  String CLIENT = "clients/{client}/";
  String TRACK = CLIENT + "tracks/{track}/";
  String DAY = TRACK + "days/{day}/";

  @POST(DAY + "supplements")
  Observable<UpdateResponse> createSupplementEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.NewSupplementDayRequest body);

  @PUT(DAY + "supplements")
  Observable<UpdateResponse> updateSupplementEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.UpdateSupplementDayRequest body);

  @POST(DAY + "{kind}")
  Observable<UpdateResponse> createDayEntry(@Path("kind") String kind, @Path("client") String client, @Path("track") String track, @Path("day") int day, @Body Object body);

  @PUT(DAY + "{kind}")
  Observable<UpdateResponse> updateDayEntry(@Path("kind") String kind, @Path("client") String client, @Path("track") String track, @Path("day") int day, @Body Object body);

  /** Goals and, create only, chat messages. */
  @POST(TRACK + "{kind}")
  Observable<UpdateResponse> createTrackEntry(@Path("kind") String kind, @Path("client") String client, @Path("track") String track, @Body Object body);

  @PUT(TRACK + "{kind}")
  Observable<UpdateResponse> updateTrackEntry(@Path("kind") String kind, @Path("client") String client, @Path("track") String track, @Body Object body);

  @POST(CLIENT + "purchased_products")
  Observable<UpdateResponse> createPurchasedProductEntry(@Path("client") String client, @Body TrackRequest.PurchasedProductRequest body);

  @PUT(CLIENT + "purchased_products")
  Observable<UpdateResponse> updatePurchasedProductEntry(@Path("client") String client, @Body TrackRequest.PurchasedProductRequest body);

  /** Uploads an image's bytes; the answer gives the photo's new id. */
  @POST("photos")
  Observable<UpdateResponse> uploadPhoto(@Body RequestBody image);

  /** Downloads a file by its full URL, such as UrlCreator.asset's. */
  @GET
  Observable<ResponseBody> download(@Url String url);
}
