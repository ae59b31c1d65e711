/*
 * Mutable response bean that extends the shared response DTO base. It carries a result string, an
 * error message and error code, a sign string, a language tag and a list of entries. Each entry is
 * a static nested DataListEntity whose fields are all strings, except sportList, which is typed
 * Object. Setters fill the object and getters read it back, with no validation or derived values.
 */
package com.raldenex.ryfitsport.dto.rsp;

import com.raldenex.chronocloudprojectlibs.http.dto.AbstractRspDto;

import java.lang.reflect.Type;
import java.util.List;

public class QueryChronolineRsp extends AbstractRspDto {
    private String result;
    private String errorMsg;
    private String errorCode;
    private String sign;
    private String language;
    /**
     * Null until setDataList is called; each element is a DataListEntity.
     */
    private List<DataListEntity> dataList;



    public void setResult(String result) {
        this.result = result;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setDataList(List<DataListEntity> dataList) {
        this.dataList = dataList;
    }

    public String getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getSign() {
        return sign;
    }

    public String getLanguage() {
        return language;
    }

    public List<DataListEntity> getDataList() {
        return dataList;
    }

    /**
     * Overrides the base type's getListType and returns null, so this response reports no list
     * element Type.
     */
    @Override
    public Type getListType() {
        return null;
    }

    /**
     * Declared static, so it can be created without an enclosing QueryChronolineRsp instance and
     * filled through its own setters.
     */
    public static class DataListEntity {
        private String id;
        private String noticetype;
        private String time;
        private String actionName;
        private String content;
        private String picurl;
        private String weatherCode;
        /**
         * The accessors keep this spelling, getWeahterPic and setWeahterPic, so callers must match
         * it.
         */
        private String weahterPic;
        /**
         * Kept as a string rather than a boolean, so callers compare its text instead of testing a
         * flag.
         */
        private String isFinish;
        private String finishTime;
        /**
         * Typed Object, so this class fixes no shape for it; whoever reads it must check the
         * runtime type and cast it.
         */
        private Object sportList;


        public void setId(String id) {
            this.id = id;
        }

        public void setNoticetype(String noticetype) {
            this.noticetype = noticetype;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setWeatherCode(String weatherCode) {
            this.weatherCode = weatherCode;
        }

        public void setWeahterPic(String weahterPic) {
            this.weahterPic = weahterPic;
        }

        public void setIsFinish(String isFinish) {
            this.isFinish = isFinish;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public void setSportList(Object sportList) {
            this.sportList = sportList;
        }

        public String getId() {
            return id;
        }

        public String getNoticetype() {
            return noticetype;
        }

        public String getTime() {
            return time;
        }

        public String getActionName() {
            return actionName;
        }

        public String getContent() {
            return content;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getWeatherCode() {
            return weatherCode;
        }

        public String getWeahterPic() {
            return weahterPic;
        }

        public String getIsFinish() {
            return isFinish;
        }

        public String getFinishTime() {
            return finishTime;
        }

        /**
         * Returns whatever object was stored, unconverted, or null if nothing was set.
         */
        public Object getSportList() {
            return sportList;
        }


    }
}
