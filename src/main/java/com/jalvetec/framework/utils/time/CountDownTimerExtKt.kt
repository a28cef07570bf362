package com.jalvetec.framework.utils.time
