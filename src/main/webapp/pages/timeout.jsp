<p>The task is taking longer than 10 seconds. It goes on running, and shows among the recently
completed tasks when it ends.</p>
<p><a href="ThreadStatus.do">See the tasks</a></p>
