package app.api;

import k0.api.ErrorBody;
import app.model6.UpdateInfo;

/** @noinspection EmptyClass*/
class ResultTypeToken extends k0.se.a<ErrorBody<UpdateInfo>> {
}
