package com.jalvetec.design.matting.bean

//获取颜色的共同base接口
interface ColorInfo
