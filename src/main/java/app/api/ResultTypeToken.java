package app.api;

import k0.api.ErrorBody;
import app.model6.UpdateInfo;

/** @noinspection EmptyClass*/
class ResultTypeToken extends com.google.gson.reflect.TypeToken<ErrorBody<UpdateInfo>> {
}
