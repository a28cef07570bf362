package com.jalvetec.design.editor.template.templatebean

/**
 * 矢量图形
 */
//{"id":"129","tId":"127","name":"dc48bf405f41468c9825371d2ddaca3f","pId":"0","sort":3,"alpha":100,"visible":true,"data":"{\"layerData\":{\"idx\":\"0\",\"fillType\":\"0\",\"fill\":\"#fb7f3c\",\"strokeColor\":\"#593118\",\"strokeWidth\":\"6\",\"x\":\"-50\",\"y\":\"-50\"},\"graphData\":\"M 0,50\\nL 50,50\\nL 50,-50\\nL -50,-50\\nL -50,50\\nL 0,50\\nZ\\n\",\"size\":{\"width\":100,\"height\":100}}","pos":{"x":408,"y":456},"scale":{"x":1,"y":1},"rotation":0,"order":3,"version":"1.0.2"},

 data class LayerData(
     /**
     * <feGaussianBlur stdDeviation="0" in="SourceGraphic" result="blur"/>
     */
      var  blur:String?  = null,
     /**
      * fill:填充颜色(支持渐变),不透明度以实体值为准
      */
     var fill: String? = null,
     /**
     * 填充类型
     */
     var fillType:String,
     /**
     * 描边色彩
     */
      var strokeColor:String?  = null ,
      var strokeWidth:String?  = null ,
      var x:String?  = null ,
      var y:String? = null
 )
